// Stand-in for FastBle's BleException (renamed i1.a in the app's imports; FastBle is not served).
package i1

class a(val code: Int, val description: String) {
    override fun toString(): String = "BleException { code=$code, description='$description'}"
}
