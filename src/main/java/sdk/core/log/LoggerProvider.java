package sdk.core.log;

/**
 * Hands SDK components their logger.
 */
public interface LoggerProvider {
    Logger getLogger();
}
