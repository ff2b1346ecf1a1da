/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): the base of an app
 * filter chain; frames pass through unchanged unless a subclass draws them.
 */
package com.kwai.video.editorsdk2;

public abstract class ExternalFilterRequestListenerV2 implements ExternalFilterRequestListenerV3 {
}
