// Stands in for kotlinx.coroutines.flow.Flow as R8 left it (MultiTypeHolder library role; declaration only).
package b3

interface d_2<T> {
    suspend fun collect(collector: e_2<T>)
}
