package dk.obmenex.jobindex.file

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** Writes and reads Serializable objects as files, off the main thread. */
object RxFile {
    fun writeObject(dir: File, name: String, obj: Any?): Completable = Completable.fromAction {
        ObjectOutputStream(FileOutputStream(File(dir, name))).use { it.writeObject(obj) }
    }.subscribeOn(Schedulers.io())

    /** Emits the stored object (nothing when it is null); FileNotFoundException when there is no file. */
    fun readObject(dir: File, name: String): Observable<Any> = Observable.create<Any> { emitter ->
        val obj = ObjectInputStream(FileInputStream(File(dir, name))).use { it.readObject() }
        if (obj != null) emitter.onNext(obj)
        emitter.onComplete()
    }.subscribeOn(Schedulers.io())
}
