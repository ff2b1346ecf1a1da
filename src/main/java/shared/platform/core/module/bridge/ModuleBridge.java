package shared.platform.core.module.bridge;

/**
 * A module's entry points, looked up by interface through ModuleManager. A module that is not in
 * the build is answered by an empty proxy, whose isAvailable() is false.
 */
public interface ModuleBridge {
    boolean isAvailable();
}
