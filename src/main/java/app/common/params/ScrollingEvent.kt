/*
 * Field-less marker posted on the default EventBus while the picture strip is scrolling.
 */
package app.common.params

class ScrollingEvent
