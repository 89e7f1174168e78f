// Stand-in for RxHttp (not served): the annotations the app puts on its parser and its base URL.
package rxhttp.wrapper.annotation

/** A parser that the request class offers as `toAwait<name>()`. */
@Target(AnnotationTarget.CLASS)
annotation class Parser(val name: String)

/** The base URL that relative request paths are joined to. */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class DefaultDomain
