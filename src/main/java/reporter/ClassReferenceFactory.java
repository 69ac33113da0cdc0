package reporter;

import kotlin.reflect.KCallable;

/**
 * The reflected form of a property reference, as kotlin.jvm.internal.ReflectionFactory gives it
 * when kotlin-reflect is not on the class path: the reference itself (reading it through
 * getReflected then fails with KotlinReflectionNotSupportedError, as in Kotlin).
 */
final class ClassReferenceFactory {
    private ClassReferenceFactory() {
    }

    static KCallable create(ReflectiveProperty property) {
        return property;
    }
}
