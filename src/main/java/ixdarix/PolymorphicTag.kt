package ixdarix

/**
 * Marker type for a polymorphic base type [Base].
 */
class PolymorphicTag<Base : Any>
