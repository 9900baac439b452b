package viewmodel.extras

import androidx.lifecycle.u0_2
import kotlin.reflect.KClass

/** Pairs a view model class with the function that creates it. */
internal class ViewModelInitializer<T : u0_2>(
    val clazz: KClass<T>,
    val initializer: (CreationExtras) -> T,
)
