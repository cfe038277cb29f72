package j7

/**
 * A reference to a declaration container, backed by a Java class.
 */
public interface b_2 {
    /**
     * The Java class this reference stands for.
     */
    public val jClass: Class<*>
}
