/*
 * Base fragment that inflates the data-binding layout a subclass names, ties the binding to the
 * fragment's view lifecycle, and passes it to the subclass for setup before returning its root
 * view.
 */
package com.dalrario.kwik.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import app.fragment.BaseFragment

import kotlin.LazyThreadSafetyMode

abstract class MvvmFragment : BaseFragment() {

    /**
     * Created on first access and scoped to the host activity; reading it before the fragment is
     * attached throws, because of the non-null assertion on activity.
     */
    private val mActivityProvider: ViewModelProvider by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(activity!!) }
    private val mFragmentProvider: ViewModelProvider by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this) }

    abstract fun getLayoutId(): Int

    abstract fun setupBinding(binding: ViewDataBinding)

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // The view is inflated without attaching it to the container, since the fragment manager
        // adds the returned root itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, getLayoutId(), group, false)
        // The view lifecycle owner is used so that bound observers stop when the view is
        // destroyed, even if the fragment itself lives on.
        binding.setLifecycleOwner(viewLifecycleOwner)

        setupBinding(binding)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
