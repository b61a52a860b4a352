/*
 * Holds the links screen's state across configuration changes: the fetched link array and whether
 * the empty-state view shows.
 */
package co.uk.evmeto.manage.presentation.links

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import co.uk.evmeto.manage.net.tesco.models.App_linksResponse_links

class LinksViewModel : ViewModel() {

    val links = MutableLiveData<Array<App_linksResponse_links>>()

    val emptyState = MutableLiveData<Boolean>()
}
