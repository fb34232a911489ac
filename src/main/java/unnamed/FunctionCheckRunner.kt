package unnamed

import kotlin.reflect.jvm.internal.impl.util.Checks

abstract class FunctionCheckRunner
{
    fun check(functionDescriptor: BaseDescriptor): CheckResult {
        val checkArray = getCheckers()
        for (checks in checkArray) {
            if (checks.isApplicable(functionDescriptor)) {
                return checks.checkAll(functionDescriptor)
            }
        }
        return CheckResult.unknown
    }

    abstract fun getCheckers() : List<Checks>
}
