/*
 * Describes a type by its nullable mark, optional classifier and type-argument projections, plus
 * its annotations.
 */
package app.reflect

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KClassifier
import kotlin.reflect.KTypeProjection

interface TypeDescriptor : KAnnotatedElement {
    val isMarkedNullable: Boolean
    val classifier: KClassifier?
    val arguments: List<KTypeProjection>
}
