/*
 * Runs the first checker group that applies to a function descriptor and returns that group's
 * result, with subclasses supplying the groups through getCheckers.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.util.CheckResult

import kotlin.reflect.jvm.internal.impl.util.Checks

abstract class FunctionCheckRunner
{
    fun check(functionDescriptor: FunctionDescriptor): CheckResult {
        val checkArray = getCheckers()
        // Order matters here: the first applicable group decides and later groups are not
        // consulted. When no group applies, including when the list is empty, the result is
        // IllegalFunctionName.
        for (checks in checkArray) {
            if (checks.isApplicable(functionDescriptor)) {
                return checks.checkAll(functionDescriptor)
            }
        }
        return CheckResult.IllegalFunctionName.INSTANCE
    }

    abstract fun getCheckers() : List<Checks>
}
