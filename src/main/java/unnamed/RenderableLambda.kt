/*
 * Base for serializable function objects whose toString comes from Kotlin's
 * Reflection.renderLambdaToString.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class RenderableLambda<R>(arity: Int) : FunctionBase<R>, Serializable {
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
