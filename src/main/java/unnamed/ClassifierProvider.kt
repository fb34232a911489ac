/*
 * Declares findClassifier explicitly and delegates to the PackageFragmentProvider default.
 */
package unnamed

interface ClassifierProvider : PackageFragmentProvider {
    override fun findClassifier(fqName: DescriptorSource): TypeWithArguments? =
        super.findClassifier(fqName)
}
