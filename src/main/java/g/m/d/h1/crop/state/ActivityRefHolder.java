/*
 * Holds the activity for the video crop page's presenters.
 */
package g.m.d.h1.crop.state;

import app.page.ThemedPageActivity;

public class ActivityRefHolder {
    public ThemedPageActivity activity;
}
