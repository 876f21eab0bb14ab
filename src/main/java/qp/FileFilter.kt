package qp

/** The media module of the app component. The factories take it but call none of its members. */
class FileFilter
