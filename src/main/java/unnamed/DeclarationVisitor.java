/*
 * Visitor over descriptor and ad-related node types. Each visit method takes one node plus a
 * caller-supplied value of type D and returns a result of type R, so one traversal can carry state
 * in and results out without casts.
 */
package unnamed;

public interface DeclarationVisitor<R, D> {
    R visitFunctionDescriptor(FunctionDescriptor functionDescriptor, D data);

    R visitSubstitutableType(SubstitutableType substitutableType, D data);

    R visitPropertyDescriptor(PropertyDescriptor propertyDescriptor, D data);

    R visitTypeAliasDescriptor(TypeAliasDescriptor typeAliasDescriptor, D data);

    R visitTrackedItem(TrackedItem adNetworkConfig, D data);

    R visitValueParameterDescriptor(ValueParameterDescriptor valueParameterDescriptor, D data);

    R visitRequestNode(RequestNode requestNode, D data);

    R visitModuleDescriptor(ModuleDescriptor moduleDescriptor, D data);

    R visitClassDescriptor2(ClassDescriptor2 classDescriptor2, D data);

    R visitCallableDescriptor(CallableDescriptor callableDescriptor, D data);

    R visitAdSourceSpec(AdSourceSpec adSourceSpec, D data);

    R visitBaseDescriptor(BaseDescriptor baseDescriptor, D data);

    R visitMemberHolder(MemberHolder memberHolder, D data);
}
