package app.search.model

/**
 * The state of the music search page: the keyword being searched, empty until one is entered.
 */
class SearchModel {
    var keyword: String = ""
}
