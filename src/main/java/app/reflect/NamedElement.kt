package app.reflect

/**
 * Combines declaration, annotation and classifier views under one name.
 */
interface NamedElement<out T> : DeclarationDescriptor, Annotated, ClassifierDescriptor {

    val name: String
}
