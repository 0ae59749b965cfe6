package app.reflect

import kotlin.reflect.KAnnotatedElement as Annotated
import kotlin.reflect.KClassifier as ClassifierDescriptor
import kotlin.reflect.KDeclarationContainer as DeclarationDescriptor

/**
 * Combines declaration, annotation and classifier views under one name.
 */
interface NamedElement<T> : DeclarationDescriptor, Annotated, ClassifierDescriptor {

    val name: String
}
