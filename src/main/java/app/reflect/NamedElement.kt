/*
 * Joins the declaration-container, annotated-element and classifier roles from kotlin.reflect with
 * a string name.
 */
package app.reflect

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer

interface NamedElement<T> : KDeclarationContainer, KAnnotatedElement, KClassifier {

    val name: String
}
