/*
 * Builds a view model by finding the initializer registered for exactly the requested class and
 * calling it with the extras. When no initializer matches, it throws IllegalArgumentException that
 * names the class.
 */
package viewmodel.extras

import androidx.lifecycle.u0_2
import androidx.lifecycle.w0_2
import app.common.nb_2

/**
 * Creates view models with the initializer registered for the requested class.
 */
internal class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>,
) : w0_2 {

    override fun <T : u0_2> b(
        modelClass: Class<T>,
        extras: MutableCreationExtras
    ): T {
        val modelKClass = modelClass.kotlin
        var instance: Any? = null
        // Matching is by exact class equality, so a subclass request never uses a superclass's
        // initializer; with duplicates, the first registered wins.
        initializers.find { it.clazz == modelKClass }?.let {
            val initializer = it.initializer
            @Suppress("UNCHECKED_CAST")
            instance = initializer.invoke(extras) as T
        }
        if (instance == null) {
            throw IllegalArgumentException(
                "No initializer set for given class ${nb_2.a(modelKClass)}"
            )
        }

        return instance as T
    }
}
