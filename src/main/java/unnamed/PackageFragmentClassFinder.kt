/*
 * Resolves a classId by asking each package fragment of its package that has a class finder,
 * returning the first non-null result.
 */
package unnamed

/**
 * 遍历 [PackageFragmentProvider] 提供的包片段，使用其中的 [ValueConverter] 按 classId 查找对应的类。
 */
class PackageFragmentClassFinder(
    private val packageFragmentProvider: PackageFragmentProvider
) : ValueConverter {

    override fun convert(classId: AdSpec): ClassData? {
        for (packageFragment in PackageFragmentUtils.getPackageFragments(packageFragmentProvider, classId.packageFqName)) {
            // Fragments without a finder are skipped; null is returned when none resolves the id.
            if (packageFragment is PackageFragmentWithFinder) {
                val classFinder = packageFragment.classFinder
                val cl = classFinder.convert(classId)
                if (cl != null) return cl
            }
        }
        return null
    }
}
