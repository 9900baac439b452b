/*
 * Runs one of thirty small suspending jobs. Each job acts on a single target object, such as a
 * camera backend or session, a flow-collecting node, an animation, a scroll state or a job. The
 * class is a two-argument function. invoke builds a fresh copy through create, which keeps the
 * same kind and target, and starts it with Unit. invokeSuspend then picks the body by kind and
 * uses label to record where to continue after a suspension. Every body expects label to be set
 * before its suspending call, so that the next invokeSuspend continues at the right step.
 */
package a0

import app.capture.dispatch.DelayedCompletion
import app.pdf.NodeCollector
import android.util.Log
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import b0.ResourcePair
import b3.AnimatedFlow
import b7.Undispatched
import app.update.StatePredicate
import c0.CameraBackends
import camera.internal.FunctionWrapper
import d8.DebugLog
import d8.FutureAwait
import d8.NodeActions
import e0.EventQueue
import app.common.ExecutorUtils
import app.common.ResultUtils
import f4.StateCollector
import gb.Function2
import app.document.AnimatedState
import app.document.AnimatedValue
import app.document.Animations
import app.document.FrameCallback
import i2.GroupTask
import i7.UnmatchedBranchException
import k0.PendingResult
import app.pdf2.FlowCollectingNode
import app.pdf2.FrameLoopNode
import app.pdf2.RefCollector
import app.pdf2.SuspendingNode
import app.pdf2.UpdateRequest
import app.lease.work.SuspendAction
import kotlin.jvm.internal.u_2
import m1.ScrollSession
import m1.ScrollableStateBase
import app.ui.AnimatedOffset
import app.ui.FlowObserverNode
import app.pdf3.FileBlock
import p0.CombinedFuture
import p0.FutureUtils
import q2.FrameClocks
import rb.AsyncResult
import rb.ChildJob
import rb.CompletionSignal
import rb.CoroutineHelpers
import rb.CoroutineScope
import rb.DispatcherRegistry
import rb.JobHandle
import rb.ScopedCoroutine
import app.lambda.ListScrollState
import sa.Unit
import app.ui2.GridScrollState
import app.camera2.BackendBlock
import app.camera2.ReleaseCallback
import ta.CollectionUtils
import tb.SignalChannel
import u.CameraSession
import u.JobOwner
import u.UseCaseSurfaceManager
import ub.FlowHub
import ub.FlowOperators
import vb.NoOpCollector
import wa.Continuation
import xa.CoroutineSingletons
import y.Camera2Backend
import y.CameraCloser
import y.CameraClosed
import y.CameraClosing
import y.CameraOpened
import y.CameraOpener
import y.CameraStateMonitor
import y.CameraStatus
import y.CameraUnopened
import y.OpenResult
import y3.PointerInputNode
import app.continuation.SuspendLambda
import app.dispatch.IoDispatcher
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

/**
 * Several suspend lambdas compiled into one class; [kind] selects the body that [invokeSuspend] runs.
 */
class MergedSuspendLambda : SuspendLambda, Function2 {
    /**
     * Picks the branch in create, invoke and invokeSuspend. It is fixed at construction. Values 0
     * to 28 are matched one by one, and any other value falls to the GroupTask body.
     */
    val kind: Int
    /**
     * The object the chosen body works on. Its runtime type must match the cast for kind, or the
     * first cast in create or invokeSuspend throws ClassCastException.
     */
    val target: Any?

    /** Coroutine state; for kinds 16 and 17 it carries the target item index instead. */
    var label: Int = 0

    /**
     * Used for every kind except 16, 17 and 19. label stays 0, which every suspending body reads
     * as "first run". The 2 passed to the superclass is the argument count of invoke.
     */
    constructor(target: Any?, completion: Continuation?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.target = target
    }

    /**
     * Returns a new instance bound to completion, with the same kind and target, so the instance
     * on which invoke is called is never itself resumed. value is not read by any branch. Kinds 16
     * and 17 carry label forward because there it holds the item index, not a resume point.
     */
    override fun create(value: Any?, completion: Continuation): Continuation {
        return when (kind) {
            0 -> MergedSuspendLambda(target as BackgroundWork, completion, 0)
            1 -> MergedSuspendLambda(target as ScopedWork, completion, 1)
            2 -> MergedSuspendLambda(target as ChildJob, completion, 2)
            3 -> MergedSuspendLambda(target as DelayedRelease, completion, 3)
            4 -> MergedSuspendLambda(target as File, completion, 4)
            5 -> MergedSuspendLambda(target as ResourcePair, completion, 5)
            6 -> MergedSuspendLambda(target as CameraBackends, completion, 6)
            7 -> MergedSuspendLambda(target as FlowCollectingNode, completion, 7)
            8 -> MergedSuspendLambda(target as SuspendingNode, completion, 8)
            9 -> MergedSuspendLambda(target as FrameLoopNode, completion, 9)
            10 -> MergedSuspendLambda(target as EventQueue, completion, 10)
            11 -> MergedSuspendLambda(target as AnimatedOffset, completion, 11)
            12 -> MergedSuspendLambda(target as AnimatedValue, completion, 12)
            13 -> MergedSuspendLambda(target as FlowObserverNode, completion, 13)
            14 -> MergedSuspendLambda(target as SuspendAction, completion, 14)
            15 -> MergedSuspendLambda(target as AsyncResult, completion, 15)
            // label is passed as the index, so a copy made from an instance built with index 5
            // also snaps to item 5.
            16 -> MergedSuspendLambda(target as ListScrollState, label, completion, 16)
            17 -> MergedSuspendLambda(target as GridScrollState, label, completion, 17)
            18 -> MergedSuspendLambda(target as JobOwner, completion, 18)
            // This constructor sets kind to 19 itself, so no kind argument is passed here.
            19 -> MergedSuspendLambda(completion, target as CameraSession)
            20 -> MergedSuspendLambda(target as List<*>, completion, 20)
            21 -> MergedSuspendLambda(target as AnimatedFlow, completion, 21)
            22 -> MergedSuspendLambda(target as AnimatedFlow, completion, 22)
            23 -> MergedSuspendLambda(target as CameraCloser, completion, 23)
            24 -> MergedSuspendLambda(target as CompletionSignal, completion, 24)
            25 -> MergedSuspendLambda(target as CameraStateMonitor, completion, 25)
            26 -> MergedSuspendLambda(target as DelayedCompletion, completion, 26)
            27 -> MergedSuspendLambda(target as CameraOpener, completion, 27)
            28 -> MergedSuspendLambda(target as PointerInputNode, completion, 28)
            else -> MergedSuspendLambda(target as GroupTask, completion, 29)
        }
    }

    /**
     * p1 is the receiver scope, a CoroutineScope for most kinds and a ScrollSession for kinds 16
     * and 17. p2 is the caller's continuation. Each branch casts both, creates a fresh instance
     * and runs its first step with Unit. The branch returns whatever that step returns, which is
     * COROUTINE_SUSPENDED when the body paused.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            1 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            2 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            3 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            4 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            5 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            6 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            7 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            8 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            // The kind 9 loop only leaves by suspending, so its first step always yields
            // COROUTINE_SUSPENDED. This branch returns that value outright instead of the step's
            // result.
            9 -> {
                (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            10 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            11 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            12 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            13 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            14 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            15 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            // Kinds 16 and 17 never suspend, so invoke runs the body and hands back Unit directly.
            // The ScrollSession argument is only cast, never read.
            16 -> {
                val lambda = create(p1 as ScrollSession, p2 as Continuation) as MergedSuspendLambda
                val done = Unit.INSTANCE
                lambda.invokeSuspend(done)
                done
            }
            17 -> {
                val lambda = create(p1 as ScrollSession, p2 as Continuation) as MergedSuspendLambda
                val done = Unit.INSTANCE
                lambda.invokeSuspend(done)
                done
            }
            18 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            19 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            20 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            21 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            22 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            23 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            24 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            25 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            26 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            27 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            28 -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
            else -> (create(p1 as CoroutineScope, p2 as Continuation) as MergedSuspendLambda).invokeSuspend(Unit.INSTANCE)
        }
    }

    /**
     * The same state machine shape is reused across branches. label 0 means the body has not
     * started. 1, and for some kinds 2, mean "resumed after that suspension point", and any other
     * value throws IllegalStateException. Every branch first calls throwOnFailure, so a failed
     * result passed on resumption is rethrown inside the body. A branch returns
     * COROUTINE_SUSPENDED while paused and its final value otherwise.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        // Only kind 19 uses this. It records whether waiting for executor termination was
        // interrupted, so shutdownNow runs at most once and the thread's interrupt flag is
        // restored afterwards.
        var interrupted = false
        return when (kind) {
            // label is set to 1 before process is called, so when the work resumes this lambda,
            // the state 1 path returns Unit.
            0 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    outcome = Unit.INSTANCE
                } else {
                    ResultUtils.throwOnFailure(result)
                    val work = target as BackgroundWork
                    label = 1
                    BackgroundWork.process(work, this)
                }
                outcome
            }
            // Starts ScopeBlock for the work inside a ScopedCoroutine that shares this lambda's
            // context and completes into it.
            1 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val work = target as ScopedWork
                    label = 1
                    val block = ScopeBlock(work, null, 0)
                    val coroutine = ScopedCoroutine(this, context)
                    // The block runs at once in the current thread up to its first suspension.
                    // Only a suspended start returns COROUTINE_SUSPENDED; otherwise the body ends
                    // with Unit.
                    if (Undispatched.startUndispatched(coroutine, true, coroutine, block) === outcome) {
                        return outcome
                    }
                }
                outcome = Unit.INSTANCE
                outcome
            }
            // Joins the child job. On resumption the delivered result is returned unchanged as the
            // body's value.
            2 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val job: JobHandle = target as ChildJob
                    label = 1
                    val joined = job.join(this)
                    if (joined !== outcome) {
                        outcome = joined
                    }
                }
                outcome
            }
            // Waits one second (1000 ms), then releases the target only if it is still unreleased
            // and unreferenced.
            3 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    label = 1
                    if (CoroutineHelpers.delay(1000L, this) === outcome) {
                        return outcome
                    }
                }
                val release = target as DelayedRelease
                // The test and both field writes happen under the target's lock, so a reference
                // taken during the delay is seen here. For example, a refCount of 1 when the delay
                // ends returns Unit and leaves the resource alone. A second delayed release that
                // arrives later finds released true and also returns early.
                synchronized(release.lock) {
                    if (release.released || release.refCount != 0) {
                        return Unit.INSTANCE
                    }
                    release.pending = null
                    release.released = true
                }
                ((target as DelayedRelease).onRelease as ReleaseCallback).invoke()
                // Reached only after the release callback has run outside the lock.
                outcome = Unit.INSTANCE
                outcome
            }
            // Runs FileBlock for the file on IoDispatcher through withContext. The block's value
            // is the body's result, either at once or as the resumption result in state 1.
            4 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val file = target as File
                    label = 1
                    val defaultDispatcher = DispatcherRegistry.defaultDispatcher
                    val value = CoroutineHelpers.withContext(IoDispatcher.INSTANCE, FileBlock(file, null, 0), this)
                    if (value !== outcome) {
                        outcome = value
                    }
                }
                outcome
            }
            // Releases pair.first, then pair.second, and skips whichever is null. label is set
            // before each release: a resumption in state 1 continues to the second release, and
            // one in state 2 finishes with Unit.
            5 -> {
                var done: Any? = Unit.INSTANCE
                val pair = target as ResourcePair
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultUtils.throwOnFailure(result)
                        return done
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val first = pair.first
                    if (first != null) {
                        label = 1
                        first.release()
                        if (done === suspended) {
                            return suspended
                        }
                    }
                }
                // With no second resource the body ends here, after at most the first release.
                val second = pair.second
                if (second == null) {
                    return done
                }
                label = 2
                second.release()
                if (done !== suspended) {
                    return done
                }
                done = suspended
                done
            }
            // Shuts down every registered backend and waits for all of them. For each map entry,
            // the backend's control scope is cancelled, and then its shutdown block (BackendBlock,
            // variant 9) is started with async in the backend's global scope.
            6 -> {
                var done: Any? = Unit.INSTANCE
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val cameraBackends = target as CameraBackends
                    label = 1
                    Log.d("CXCP", "CameraBackends#shutdown")
                    val active = cameraBackends.backends
                    // The deferred list is sized to the map, one entry per backend, in the map's
                    // iteration order.
                    val jobs = ArrayList<Any?>(active.size)
                    for (entry in active.entries) {
                        val value = entry.value as Camera2Backend
                        Log.d("CXCP", "Camera2Backend#shutdownAsync")
                        CoroutineHelpers.cancel(value.scopes.controlScope, null)
                        jobs.add(CoroutineHelpers.async(value.threads.globalScope, null, BackendBlock(value, null, 9), 3))
                    }
                    // Suspends until every started shutdown has finished. label 1 then makes the
                    // resumption end with Unit.
                    val awaited = CoroutineHelpers.awaitAll(jobs, this)
                    if ((if (awaited !== CoroutineSingletons.COROUTINE_SUSPENDED) done else awaited) === suspended) {
                        done = suspended
                    }
                }
                done
            }
            // Collects the node's source flow into a RefCollector. label 1 is set before
            // collecting, so a resumption ends with Unit.
            7 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    outcome = Unit.INSTANCE
                } else {
                    ResultUtils.throwOnFailure(result)
                    // New u_2 instances are made on each run and given to the collector together
                    // with the node, so separate collections do not share them.
                    val firstRef = u_2()
                    val secondRef = u_2()
                    val thirdRef = u_2()
                    val node = target as FlowCollectingNode
                    val flow = node.source.flow
                    val collector = RefCollector(firstRef, secondRef, thirdRef, node, 0)
                    label = 1
                    FlowHub.collect(flow, collector, this)
                }
                outcome
            }
            // Suspends in NodeActions.await for the node with a null second argument, and finishes
            // with Unit when that returns or resumes.
            8 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val node = target as SuspendingNode
                    label = 1
                    if (NodeActions.await(node, null, this) === outcome) {
                        return outcome
                    }
                }
                outcome = Unit.INSTANCE
                outcome
            }
            9 -> {
                // Applies the pending update after each frame and waits for the next signal, without end.
                val node = target as FrameLoopNode
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                // Resumption in state 1 skips straight to the loop, because the awaited signal
                // needs no further work. State 2 means a frame has just passed, so the pending
                // update is performed first. Both the first run and state 2 then wait on the
                // signal channel before entering the loop.
                run resumed@{
                    if (state != 0) {
                        if (state == 1) {
                            ResultUtils.throwOnFailure(result)
                            return@resumed
                        }
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultUtils.throwOnFailure(result)
                        val pending = node.pendingUpdate
                        if (pending != null) {
                            (pending as UpdateRequest).perform()
                        }
                    } else {
                        ResultUtils.throwOnFailure(result)
                    }
                    // A null channel skips the wait entirely, and control drops into the loop
                    // below.
                    val signals = node.updateSignals
                    if (signals != null) {
                        label = 1
                        if (signals.receive(this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Each pass waits for the next frame only while an update is pending, performs it,
                // and then waits for the next signal. The loop is left only by break when a wait
                // suspends, so this body never returns a finished value.
                while (true) {
                    if (node.pendingUpdate != null) {
                        val callback = FrameCallback(8)
                        label = 2
                        // The frame clock is taken from this coroutine's context. label is 2
                        // before the wait, so a resumption performs the pending update in the run
                        // block above.
                        if (FrameClocks.frameClock(context).withFrameNanos(FunctionWrapper(1, callback), this) === suspended) {
                            break
                        }
                        // The update is read from the node again after the frame, because the
                        // field can change while this coroutine waits.
                        val pending = node.pendingUpdate
                        if (pending != null) {
                            (pending as UpdateRequest).perform()
                        }
                    }
                    val signals = node.updateSignals
                    if (signals != null) {
                        label = 1
                        if (signals.receive(this) === suspended) {
                            break
                        }
                    }
                }
                suspended
            }
            // Runs ChannelBlock over the event queue's channel inside coroutineScope. The scope's
            // result becomes the body's value, so the body ends only after every child started by
            // the block has finished.
            10 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val channel = (target as EventQueue).channel as SignalChannel
                    label = 1
                    val value = CoroutineHelpers.coroutineScope(ChannelBlock(channel, null, 19), this)
                    if (value !== outcome) {
                        outcome = value
                    }
                }
                outcome
            }
            // Animates the offset's animatable to 0f with the default spec and listener arguments.
            // label 1 makes a resumption after the animation end with Unit.
            11 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val animatable = (target as AnimatedOffset).animatable
                    val zero: Float = 0.0f
                    label = 1
                    if (AnimatedValue.animateTo(animatable, zero, null, null, this, 14) === outcome) {
                        return outcome
                    }
                }
                outcome = Unit.INSTANCE
                outcome
            }
            // Same animation to 0f as kind 11, but the target itself is the animated value rather
            // than a holder of it.
            12 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val animatable = target as AnimatedValue
                    val zero: Float = 0.0f
                    label = 1
                    if (AnimatedValue.animateTo(animatable, zero, null, null, this, 14) === outcome) {
                        return outcome
                    }
                }
                outcome = Unit.INSTANCE
                outcome
            }
            // Collects the node's source flow into a NodeCollector built with a fresh u_2 and the
            // node. label is 1 before collecting, so a resumption returns Unit.
            13 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    outcome = Unit.INSTANCE
                } else {
                    ResultUtils.throwOnFailure(result)
                    val ref = u_2()
                    val node = target as FlowObserverNode
                    val flow = node.source.flow
                    val collector = NodeCollector(3, ref, node)
                    label = 1
                    FlowHub.collect(flow, collector, this)
                }
                outcome
            }
            // Calls the action as a suspending function. Whatever it produces is dropped, and the
            // body ends with Unit.
            14 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val action = target as SuspendAction
                    label = 1
                    if (action.invoke(this) === outcome) {
                        return outcome
                    }
                }
                outcome = Unit.INSTANCE
                outcome
            }
            // Awaits the deferred result and returns its value, either directly or as the
            // resumption result in state 1.
            15 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val deferred = target as AsyncResult
                    label = 1
                    val value = deferred.await(this)
                    if (value !== outcome) {
                        outcome = value
                    }
                }
                outcome
            }
            // label holds the target index here, and the body never suspends. An instance built
            // with index 5 calls snapToItem(5) and returns Unit.
            16 -> {
                ResultUtils.throwOnFailure(result)
                (target as ListScrollState).snapToItem(label)
                Unit.INSTANCE
            }
            // Moves the grid to the start of the item at label without animation. If the grid sits
            // at another index, or at a non-zero offset, prefetching is cancelled and cleared
            // first. For example, index 3 with offset 40 and target 3 cancels prefetching, while
            // index 3 with offset 0 keeps it. In both cases the position is then requested.
            17 -> {
                ResultUtils.throwOnFailure(result)
                val gridState = target as GridScrollState
                val index = label
                val position = gridState.scrollPosition
                if (position.index.getAsInt() != index || position.offset.getAsInt() != 0) {
                    val prefetcher = gridState.prefetcher
                    prefetcher.cancelAll()
                    prefetcher.current = null
                    val layoutOwner = gridState.layoutOwner
                }
                // The request always uses offset 0, and lastKey is cleared afterwards whether or
                // not prefetching was cancelled.
                position.requestPosition(index, 0)
                position.lastKey = null
                val remeasurement = gridState.remeasurement
                // When remeasurement is null, no forced remeasure happens, and the body still
                // returns Unit.
                if (remeasurement != null) {
                    remeasurement.forceRemeasure()
                }
                Unit.INSTANCE
            }
            // Joins the owner's job. The resumption result is returned unchanged.
            18 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val job = (target as JobOwner).job
                    label = 1
                    val joined = job.join(this)
                    if (joined !== outcome) {
                        outcome = joined
                    }
                }
                outcome
            }
            // Closes the session in three steps: an optional debug log, a one-time executor
            // shutdown, and a stop of the use-case surface manager. The body then waits for that
            // stop to signal completion.
            19 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    if (DebugLog.isLoggable(3, "CXCP")) {
                        Log.d("CXCP", "Closing " + (target as CameraSession))
                    }
                    val resources = (target as CameraSession).resources
                    // Only a call for which closeOnce.claim() returns true shuts the executor
                    // down. Any other call goes straight to the surface manager step.
                    if (resources.closeOnce.claim()) {
                        val executor = resources.executor()
                        // An AutoCloseable executor is simply closed. Otherwise it must be an
                        // ExecutorService, or IllegalArgumentException is thrown. The common
                        // ForkJoinPool and an already terminated service are left untouched.
                        if (executor is AutoCloseable) {
                            executor.close()
                        } else {
                            if ((executor as Any?) !is ExecutorService) {
                                throw IllegalArgumentException()
                            }
                            val service = executor as ExecutorService
                            if (service !== ForkJoinPool.commonPool()) {
                                var terminated = service.isTerminated
                                if (!terminated) {
                                    // After shutdown, the loop waits in one-day slices until
                                    // termination is reported. The first InterruptedException
                                    // triggers shutdownNow and sets interrupted, and waiting
                                    // continues. Later interrupts change nothing.
                                    service.shutdown()
                                    while (!terminated) {
                                        try {
                                            terminated = service.awaitTermination(1L, TimeUnit.DAYS)
                                        } catch (e: InterruptedException) {
                                            if (!interrupted) {
                                                service.shutdownNow()
                                                interrupted = true
                                            }
                                        }
                                    }
                                    // Restores the interrupt flag that the caught
                                    // InterruptedException cleared, so code after the close still
                                    // sees the interruption.
                                    if (interrupted) {
                                        Thread.currentThread().interrupt()
                                    }
                                }
                            }
                        }
                    }
                    val manager = (target as CameraSession).surfaceManager.value as UseCaseSurfaceManager
                    var stopSignal: CompletionSignal? = null
                    // Under the manager's lock there are two cases. If a stop signal already
                    // exists, it is reused and a warning is logged. Otherwise the setup job is
                    // cancelled, the tracker is reset, active surfaces are cleared, and a new
                    // signal is stored before completeStop is called. Either way, both close calls
                    // wait on the same signal.
                    synchronized(manager.lock) {
                        stopSignal = manager.stopSignal
                        if (stopSignal != null) {
                            if (DebugLog.isLoggable(5, "CXCP")) {
                                Log.w("CXCP", "UseCaseSurfaceManager is already stopping!")
                            }
                        } else {
                            val setupJob = manager.setupJob
                            if (setupJob != null) {
                                setupJob.cancel(null)
                            }
                            manager.surfaceTracker.reset()
                            manager.activeSurfaces = null
                            val signal = CompletionSignal()
                            stopSignal = signal
                            manager.stopSignal = signal
                            manager.completeStop()
                        }
                    }
                    label = 1
                    // Both lock branches assign stopSignal, so the non-null assertion holds. label
                    // 1 makes the resumption end with Unit.
                    val awaited = stopSignal!!.join(this)
                    if (awaited === outcome) {
                        return outcome
                    }
                }
                outcome = Unit.INSTANCE
                outcome
            }
            // Gathers the future of every pending result and waits for them together as one
            // CombinedFuture on the direct executor. The combined value becomes the body's result.
            20 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val pending = target as List<*>
                    // The capacity hint comes from the list's size, one slot per pending result.
                    // The futures are copied into a new list before being combined.
                    val futures = ArrayList<Any?>(CollectionUtils.collectionSizeOrDefault(pending, 10))
                    for (item in pending) {
                        futures.add(FutureUtils.nonCancellable((item as PendingResult).future()))
                    }
                    val combined = CombinedFuture(ArrayList(futures), false, ExecutorUtils.directExecutor())
                    label = 1
                    val value = FutureAwait.await(combined, this)
                    if (value !== outcome) {
                        outcome = value
                    }
                }
                outcome
            }
            // Animates the flow's animation state to 0f with a spring spec built from the fixed
            // values shown. label 1 makes a resumption end with Unit.
            21 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val animationState = (target as AnimatedFlow).animationState as AnimatedState
                    val zero: Float = 0.0f
                    val spec = Animations.springSpec(0.0f, 400.0f, 0.5f, 1)
                    label = 1
                    if (Animations.animateTo(animationState, zero, spec, true, null, this, 8) === outcome) {
                        return outcome
                    }
                }
                outcome = Unit.INSTANCE
                outcome
            }
            // Collects the flow with NoOpCollector, so every value is dropped. The body ends with
            // Unit once collection completes.
            22 -> {
                var done: Any? = Unit.INSTANCE
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val flow = target as AnimatedFlow
                    label = 1
                    val collected = flow.collect(NoOpCollector.INSTANCE, this)
                    if ((if (collected !== suspended) done else collected) === suspended) {
                        done = suspended
                    }
                }
                done
            }
            // Waits for the first camera state that StatePredicate(2, 3) accepts, then completes
            // onClosed.
            23 -> {
                val closer = target as CameraCloser
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val cameraState = closer.camera.state
                    val predicate = StatePredicate(2, 3, null)
                    label = 1
                    if (FlowOperators.first(cameraState, predicate, this) === outcome) {
                        return outcome
                    }
                }
                // A resumption in state 1 also lands here, so onClosed is completed exactly when
                // the awaited state arrives.
                closer.onClosed.complete()
                outcome = Unit.INSTANCE
                outcome
            }
            // Joins the completion signal and returns Unit once it completes.
            24 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val job: JobHandle = target as CompletionSignal
                    label = 1
                    if (job.join(this) === outcome) {
                        return outcome
                    }
                }
                outcome = Unit.INSTANCE
                outcome
            }
            // Collects the monitor's state flow with a StateCollector tied to the monitor, and
            // returns Unit when collection ends.
            25 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val monitor = target as CameraStateMonitor
                    val flow = monitor.stateFlow
                    val collector = StateCollector(3, monitor)
                    label = 1
                    if (flow.collect(collector, this) === outcome) {
                        return outcome
                    }
                }
                outcome = Unit.INSTANCE
                outcome
            }
            // Waits for the target's completion signal and then a further two seconds. For
            // example, completion at time t returns no earlier than t + 2000 ms.
            26 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultUtils.throwOnFailure(result)
                        val done = Unit.INSTANCE
                        return done
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val completion: JobHandle = (target as DelayedCompletion).completion as CompletionSignal
                    label = 1
                    if (completion.join(this) === outcome) {
                        return outcome
                    }
                }
                // label 2 is set before the delay, so a resumption after the delay returns Unit
                // without joining again.
                label = 2
                if (CoroutineHelpers.delay(2000L, this) === outcome) {
                    return outcome
                }
                outcome = Unit.INSTANCE
                outcome
            }
            // Waits for the first opener state that StatePredicate(2, 5) accepts and turns it into
            // an OpenResult.
            27 -> {
                val opener = target as CameraOpener
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                val current: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                    current = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val cameraState = opener.state
                    val predicate = StatePredicate(2, 5, null)
                    label = 1
                    current = FlowOperators.first(cameraState, predicate, this)
                    if (current === outcome) {
                        return outcome
                    }
                }
                // CameraOpened yields an OpenResult holding the opener. CameraClosing and
                // CameraClosed release the opener and yield one holding the state's error.
                // CameraUnopened releases the opener and throws. A null status or any other type
                // throws UnmatchedBranchException.
                val status = current as CameraStatus?
                if (status is CameraOpened) {
                    outcome = OpenResult(opener, null, 2)
                } else if (status is CameraClosing) {
                    // On the failure path the opener is released before the result is built, so
                    // the caller gets back only the error.
                    opener.release()
                    outcome = OpenResult(null, status.error, 1)
                } else {
                    if (status !is CameraClosed) {
                        if (status is CameraUnopened) {
                            opener.release()
                            throw IllegalStateException("Unexpected CameraState: " + status)
                        }
                        throw UnmatchedBranchException(0)
                    }
                    opener.release()
                    outcome = OpenResult(null, status.error, 1)
                }
                outcome
            }
            // Runs the node's pointer input handler with the node as its first argument.
            // Resumption is accepted for label 1 or 2, although this body itself sets only 2.
            28 -> {
                val node = target as PointerInputNode
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1 && state != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val handler: PointerInputEventHandler = node.pointerInputHandler
                    label = 2
                    if (handler.invoke(node, this) === outcome) {
                        return outcome
                    }
                }
                outcome = Unit.INSTANCE
                outcome
            }
            else -> {
                // Default branch for GroupTask: runs GroupBlock over the task inside
                // coroutineScope and ends with Unit once the scope and its children finish.
                var done: Any? = Unit.INSTANCE
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val task = target as GroupTask
                    label = 1
                    val value = CoroutineHelpers.coroutineScope(GroupBlock(task, null, 3), this)
                    if ((if (value !== suspended) done else value) === suspended) {
                        done = suspended
                    }
                }
                done
            }
        }
    }

    /**
     * Used for kinds 16 and 17. The index is kept in label because those bodies never suspend and
     * need no resume point. create passes label back in so copies keep the same target index.
     */
    constructor(scrollState: ScrollableStateBase, index: Int, completion: Continuation?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.target = scrollState
        this.label = index
    }

    /**
     * Used only for kind 19 and fixes kind to 19, so create does not need to pass a kind for the
     * session close.
     */
    constructor(completion: Continuation?, session: CameraSession) : super(2, completion) {
        this.kind = 19
        this.target = session
    }
}
