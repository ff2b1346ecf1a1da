/*
 * Installs the slide-up, double-like and slide-left guides as children of one presenter.
 */
package app.detail.guide;

import detail.presenter.DetailPresenterBase;

public class DetailGuides extends DetailPresenterBase {

  public DetailGuides() {
    addChild(0, new SlideUpGuide());
    addChild(0, new DoubleLikeGuide());
    addChild(0, new SlideLeftGuide());
  }
}
