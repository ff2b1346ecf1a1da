/*
 * Wraps the hosting fragment as the second value that comment tab presenters receive along with
 * the Feed.
 */
package comment.tab.presenter

import app.fragment.BaseFragment

class FragmentHolder(val fragment: BaseFragment)
