/*
 * Has no fields, so only its type carries meaning when passed.
 */
package app.feed.model

class RecordActivityCreatedEvent
