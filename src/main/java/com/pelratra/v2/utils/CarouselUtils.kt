package com.pelratra.v2.utils

import com.pelratra.v2.repository.content.requests.carelements.CarouselContent

object CarouselUtils {

    /**
     * Pages are counted from 0, so with 3 pages in all, pages 0 and 1 have a next page and page 2
     * does not.
     */
    fun isNextPageExist(currentPage: Int, content: CarouselContent): Boolean {
        return currentPage + 1 < content.totalPages
    }
}
