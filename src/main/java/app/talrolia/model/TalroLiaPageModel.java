/*
 * Empty class that the picker presenters take as their bound model type.
 */
package app.talrolia.model;

public class TalroLiaPageModel {
}
