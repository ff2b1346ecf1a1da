/*
 * Empty model type that only parameterizes the chat panel presenters.
 */
package app.chat.panel;

public class MessageModel {
}
