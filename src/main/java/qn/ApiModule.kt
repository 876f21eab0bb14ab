package qn

/** The api module of the app component. The factories take it but call none of its members. */
class ApiModule
