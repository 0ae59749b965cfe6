package app.reflect

interface TypeDescriptor : Annotated {
    val isMarkedNullable: Boolean
    /**
     * May be null; callers must handle a type without a classifier.
     */
    val classifier: ClassifierDescriptor?
    val arguments: List<TypeProjection>
}
