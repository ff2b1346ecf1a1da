/*
 * Common Presenter2 base for the profile edit rows; it adds no members.
 */
package app.profile.edit;

import app.core.presenter.Presenter2;

public class EditItemBase extends Presenter2 {

}
