package unnamed

class StringValue(value: String) : ConstantValue<String>(value) {
    override fun toString(): String = "\"$value\""
    override fun getType(module: ModuleDescriptor) = module.builtIns.stringType
}
