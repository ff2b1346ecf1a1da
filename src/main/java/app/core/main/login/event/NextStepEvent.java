package app.core.main.login.event;

/**
 * Posted when the user taps next (or done) on a step of the sign-in and sign-up flows; the flow's
 * activity checks the step and moves on.
 */
public class NextStepEvent {
}
