package app.reflect

import kotlin.reflect.KAnnotatedElement as Annotated
import kotlin.reflect.KClassifier as ClassifierDescriptor
import kotlin.reflect.KTypeProjection as TypeProjection

interface TypeDescriptor : Annotated {
    val isMarkedNullable: Boolean
    /**
     * May be null; callers must handle a type without a classifier.
     */
    val classifier: ClassifierDescriptor?
    val arguments: List<TypeProjection>
}
