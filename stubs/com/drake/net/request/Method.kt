// Replacement for drake Net: the HTTP methods.
package com.drake.net.request

enum class Method { GET, POST }
