/*
 * Field-less marker posted on the default EventBus when the picture strip is idle or detached.
 */
package app.common.params

class ScrollIdleEvent
