/*
 * Translates enum constants of one set of types into matching constants of another, one function
 * per kind of value, each a constant-to-constant table. Nullable inputs fall back to a default
 * entry. The two variance functions take non-null values and cover every entry, so their when
 * needs no else.
 */
package app.metadata

import fb.y0_2
import la.c_2
import la.j_2
import la.k_2
import la.q_2
import la.s_2
import la.x_2
import u9.b_2
import u9.f_2
import u9.w_2
import u9.z0_2

/**
 * 类元数据映射器
 *
 * 将Proto数据模型的元数据转换为descriptor使用的枚举类型.
 */
object ClassMetadataMapper {

    /**
     * 映射成员Kind
     */
    fun mapMemberKind(kind: j_2?): b_2.a {
        return when (kind) {
            j_2.DECLARATION -> b_2.a.DECLARATION
            j_2.DELEGATION -> b_2.a.DELEGATION
            j_2.FAKE_OVERRIDE -> b_2.a.FAKE_OVERRIDE
            j_2.SYNTHESIZED -> b_2.a.SYNTHESIZED
            else -> b_2.a.DECLARATION
        }
    }

    /**
     * 映射投影方向
     */
    fun mapProjectionVariance(projection: q_2.b_2.c_2): y0_2 {
        // STAR has no variance counterpart and throws IllegalArgumentException, so callers must
        // handle star projections before calling this.
        return when (projection) {
            q_2.b_2.c_2.IN -> y0_2.IN_VARIANCE
            q_2.b_2.c_2.OUT -> y0_2.OUT_VARIANCE
            q_2.b_2.c_2.INV -> y0_2.INVARIANT
            q_2.b_2.c_2.STAR -> throw IllegalArgumentException("Only IN, OUT and INV are supported. Actual argument: $projection")
        }
    }

    /**
     * 映射修饰符
     */
    fun mapModality(modality: k_2?): w_2 {
        return when (modality) {
            k_2.FINAL -> w_2.FINAL
            k_2.OPEN -> w_2.OPEN
            k_2.ABSTRACT -> w_2.ABSTRACT
            k_2.SEALED -> w_2.SEALED
            else -> w_2.FINAL
        }
    }

    /**
     * 映射类Kind
     */
    fun mapClassKind(kind: c_2.c_3?): f_2 {
        return when (kind) {
            c_2.c_3.CLASS -> f_2.CLASS
            c_2.c_3.ENUM_CLASS -> f_2.ENUM_CLASS
            c_2.c_3.ENUM_ENTRY -> f_2.ENUM_ENTRY
            c_2.c_3.ANNOTATION_CLASS -> f_2.ANNOTATION_CLASS
            c_2.c_3.INTERFACE -> f_2.INTERFACE
            c_2.c_3.OBJECT -> f_2.OBJECT
            // A companion object maps to the same kind as a plain object.
            c_2.c_3.COMPANION_OBJECT -> f_2.OBJECT
            else -> f_2.CLASS
        }
    }

    /**
     * 映射可见性
     */
    fun mapVisibility(visibility: x_2?): z0_2 {
        return when (visibility) {
            // u9.y0_2 is written out in full because the imported y0_2 refers to the fb type used
            // by the variance functions. Null maps to the same entry as PRIVATE.
            x_2.INTERNAL -> u9.y0_2.d
            x_2.PRIVATE -> u9.y0_2.a_4
            x_2.PRIVATE_TO_THIS -> u9.y0_2.b
            x_2.PROTECTED -> u9.y0_2.c
            x_2.PUBLIC -> u9.y0_2.e
            x_2.LOCAL -> u9.y0_2.f
            else -> u9.y0_2.a_4
        }
    }

    /**
     * 映射变型
     */
    fun mapVariance(variance: s_2.c_2): y0_2 {
        return when (variance) {
            s_2.c_2.IN -> y0_2.IN_VARIANCE
            s_2.c_2.OUT -> y0_2.OUT_VARIANCE
            s_2.c_2.INV -> y0_2.INVARIANT
        }
    }
}
