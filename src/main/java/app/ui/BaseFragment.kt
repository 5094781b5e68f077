/*
 * Gives fragments a view binding tied to the view lifecycle. onCreateView inflates it through the
 * subclass's createBindingInflater without attaching it to the container, and onDestroyView clears
 * it, so binding is valid only between those two calls.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    abstract fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB
    val binding get() = _binding!!

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = createBindingInflater().invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
