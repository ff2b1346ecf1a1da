/*
 * Signal with no payload that makes CoverClosePresenter animate out and remove the fragment.
 */
package cover.event

class CloseEvent {
}
