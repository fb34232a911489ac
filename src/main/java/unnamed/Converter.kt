package unnamed

/** The converter Net's requests use: the app's converters implement it (`convert`, and the default in its companion). */
typealias Converter = com.drake.net.convert.NetConverter
