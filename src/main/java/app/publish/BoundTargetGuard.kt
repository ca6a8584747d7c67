package app.publish

import app.target.TargetRef

class BoundTargetGuard {
  var boundId: String? = null
  var target: TargetRef? = null

  fun bind(
    candidateId: String?,
    currentId: String?,
  ): Boolean {
    // Binds only a non-blank id equal to currentId; any mismatch clears both fields.
    if (candidateId != null && !candidateId.isBlank() && candidateId == currentId) {
      // A stale target or earlier binding is cleared before rebinding.
      invalidateIfStale(currentId)
      boundId = candidateId
      return true
    }
    boundId = null
    target = null
    return false
  }

  // Clears the binding unless both the bound id and the target still match the current id.
  fun invalidateIfStale(currentId: String?) {
    if (currentId != null && !currentId.isBlank()) {
      val bound = boundId
      if (bound == null || bound == currentId) {
        val ref = target
        if (ref == null || ref.id == currentId) return
      }
    }
    boundId = null
    target = null
  }
}
