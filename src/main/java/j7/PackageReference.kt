/*
 * Wraps a Java class as a reflection declaration container. Only the class decides equality, and
 * members always throws.
 */
package j7

import kotlin.jvm.KotlinReflectionNotSupportedError
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KCallable

/**
 * Represents a package reference in Kotlin reflection.
 */
public class PackageReference(override val jClass: Class<*>, private val moduleName: String) : ClassBasedDeclarationContainer {
    override val members: Collection<KCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()

    /**
     * moduleName is ignored here, so references to the same class with different module names are
     * equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean =
            other is PackageReference && jClass == other.jClass

    override fun hashCode(): Int =
            jClass.hashCode()

    override fun toString(): String =
            "$jClass (Kotlin reflection is not available)"
}
