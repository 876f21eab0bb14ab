package content

/** The loader's name for the repository's path-stream queries: kind 1 with a flag is the signed-in user ([app.content2.ContentRepository.observeAll]). */
typealias ConfigMapper = app.content2.PathStreamMapper
