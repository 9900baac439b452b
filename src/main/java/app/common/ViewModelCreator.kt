package app.common

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.extras.CreationExtras
import viewmodel.extras.InitializerViewModelFactory
import viewmodel.impl.ViewModelProviderImpl
import kotlin.reflect.KClass

object ViewModelCreator {
    /**
     * Creates or retrieves a ViewModel from the owner's store.
     *
     * Handles both creation patterns:
     * - No key (the default key is built from the class name)
     * - With key string
     *
     * @param modelClass The class of the ViewModel to create
     */
    @Suppress( "DEPRECATION", "UNCHECKED_CAST")
    @Composable
    fun<T: ViewModel> createViewModel(
        modelClass: KClass<T>,
        owner: ViewModelStoreOwner,
        key: String? = null,
        factory: InitializerViewModelFactory? = null,
        extras: CreationExtras,
    ): T {

        val store = owner.viewModelStore

        val provider = ViewModelProviderImpl(
            store = store,
            factory = factory,
            extras = extras
        )

        return when {
            // An explicit key is used exactly as given, without the default prefix.
            key != null -> provider.get(key, modelClass)
            else -> {
                // Calls without a key for the same class build the same key string, so they
                // address the same store entry.
                val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + (
                    modelClass.canonicalName
                        ?: run {
                            // A class with no canonical name cannot form a default key, so this
                            // throws instead of returning a ViewModel.
                            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                        }
                )
                provider.get(key, modelClass)
            }
        }
    }
}
