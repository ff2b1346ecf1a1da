/*
 * Declares no fields, so decoding any JSON object into it keeps nothing.
 */
package app.model.response;

public class NoopResponse {
}
