/*
 * Simplifies a polyline with the recursive Douglas–Peucker scheme: keep the point farthest from
 * the chord between the endpoints if it lies beyond epsilon, split there, and recurse.
 * simplifyKeepMinMax wraps each point with its original index, simplifies the wrappers, then
 * reinserts the global lowest and highest y points in index order. This keeps chart peaks and
 * troughs that a coarse epsilon would otherwise drop. Points only need to expose x and y through
 * the Point interface.
 */
package com.mirizo.ebikeapp.backend.filter

import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlin.math.sqrt

class DouglasPeucker {
    companion object {
        /**
         * Expects at least two points; an empty list fails at points[0]. The first and last points
         * are always kept.
         */
        fun simplify(points: List<Point>, epsilon: Double): List<Point> {
            // Find the point with the maximum distance
            var dmax = 0.0
            var index = 0

            val end = points.size - 1
            // Only interior points are scanned; with ties the earliest farthest point wins because
            // the comparison is strict.
            for (i in 1..end - 1) {
                val d = perpendicularDistance(points[i], points[0], points[end])
                if (d > dmax) {
                    index = i
                    dmax = d
                }
            }

            // If max distance is greater than epsilon, recursively simplify
            return if (dmax > epsilon) {
                // Recursive call
                val recResults1 = simplify(points.subList(0, index + 1), epsilon)
                // Both halves include the split point. For points 0..4 split at 2, the halves are
                // 0..2 and 2..4, so the next step drops the first half's last element to avoid a
                // duplicate.
                val recResults2 = simplify(points.subList(index, end + 1), epsilon)

                // Build the result list
                listOf(recResults1.subList(0, recResults1.lastIndex), recResults2).flatten().toList()
            } else
                listOf(points[0], points[end]).toList()
        }

        fun simplifyKeepMinMax(points: List<Point>, epsilon: Double): List<Point> {
            val inputList = mutableListOf<PointWrapper>()
            for (i in 0 until points.size)
                inputList.add(PointWrapper(i, points[i]))
            // The cast holds because simplify only returns elements taken from its input list.
            @Suppress("UNCHECKED_CAST")
            val outputList = simplify(inputList, epsilon) as List<PointWrapper>

            // ensure global min and max points are in the output
            var outputList2 = addPointIfNeeded(findMinimum(inputList), outputList)
            // contains in addPointIfNeeded compares by identity, since PointWrapper does not
            // override equals. It works because every wrapper here comes from inputList, and it
            // makes the max step a no-op when min and max are the same wrapper.
            outputList2 = addPointIfNeeded(findMaximum(inputList), outputList2)

            val finalList = mutableListOf<Point>()
            for (op in outputList2)
                finalList.add(op.point)
            return finalList.toList()
        }

        /**
         * Keeps the first of equal minima; assumes a non-empty list.
         */
        private fun findMinimum(pointList: List<PointWrapper>): PointWrapper {
            var min = pointList[0]
            for (cur in pointList) {
                if (cur.y < min.y)
                    min = cur
            }
            return min
        }

        private fun findMaximum(pointList: List<PointWrapper>): PointWrapper {
            var max = pointList[0]
            for (cur in pointList) {
                if (cur.y > max.y)
                    max = cur
            }
            return max
        }

        /*
         * Add point p to the list, keeping the ordering
         */
        private fun addPointIfNeeded(p: PointWrapper, pointList: List<PointWrapper>): List<PointWrapper> {
            if (pointList.contains(p))
                return pointList
            val ol = mutableListOf<PointWrapper>()
            ol.addAll(pointList)
            // Inserts p before the first element with a larger original index, or appends it at
            // the end, so the output stays in input order.
            for ((i, op) in pointList.withIndex()) {
                if (op.index > p.index) {
                    ol.add(i, p)
                    return ol
                }
            }
            ol.add(p)
            return ol
        }

        /*
         * Point-Line Distance
        */
        private fun perpendicularDistance(pt: Point, lineFrom: Point, lineTo: Point): Double {
            // The cross product gives twice the triangle's area; dividing by the chord length
            // yields the height. If both line ends coincide, the result is 0/0 = NaN, which never
            // beats dmax.
            val slope = (lineTo.x - lineFrom.x) * (lineFrom.y - pt.y) - (lineFrom.x - pt.x) * (lineTo.y - lineFrom.y)
            val scale = sqrt((lineTo.x - lineFrom.x).pow(2) + (lineTo.y - lineFrom.y).pow(2))
            return slope.absoluteValue / scale
        }

        /**
         * Delegates x and y to the wrapped point so simplify can work on it, while index records
         * the point's original position.
         */
        private class PointWrapper(val index: Int, val point: Point) : Point {
            override val x: Double
                get() = point.x
            override val y: Double
                get() = point.y
        }
    }

    interface Point {
        val x: Double
        val y: Double
    }
}
