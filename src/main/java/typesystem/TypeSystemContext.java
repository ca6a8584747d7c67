/*
 * Declares the queries and transformations a type checker runs over the marker interfaces. These
 * cover testing a type's kind (nullable, captured, flexible, intersection, error, stub), reading
 * arguments and parameters by index, collecting supertypes, and building altered types (nullable,
 * not-null, flexible, without annotations). Because it extends TypeSubtypingContext, one
 * implementation supplies isSubtype alongside these operations. Each index-taking reader has a
 * matching count method: countArguments, countArgumentsOf and getParametersCount.
 */
package typesystem;

import cl.WcdmaIdentityMapper;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.types.b1_2;
import kotlin.reflect.jvm.internal.impl.types.h1;
import kotlin.reflect.jvm.internal.impl.types.j1;
import kotlin.reflect.jvm.internal.impl.types.l0;
import kotlin.reflect.jvm.internal.impl.types.q_2;
import kotlin.reflect.jvm.internal.impl.types.r1_2;
import kotlin.reflect.jvm.internal.impl.types.x;

public interface TypeSystemContext extends TypeSubtypingContext {
    l0 getSimpleType(FlexibleTypeMarker flexibleTypeMarker);

    boolean isCapturedType(KotlinTypeMarker kotlinTypeMarker);

    boolean isDenotable(TypeConstructorMarker typeConstructorMarker);

    boolean isError(TypeConstructorMarker typeConstructorMarker);

    h1 makeNullable(ClassTypeConstructorMarker classTypeConstructorMarker);

    rm.c getClassFqName(KotlinTypeMarker kotlinTypeMarker);

    r1_2 asFlexibleType(SimpleTypeMarker simpleTypeMarker);

    boolean isStubType(KotlinTypeMarker kotlinTypeMarker);

    /**
     * Reads by position from a type directly; for the same data held as a list, use asArgumentList
     * and then getArgumentAt.
     */
    TypeArgument getArgument(KotlinTypeMarker kotlinTypeMarker, int index);

    TypeParameterMarker getParameter(TypeConstructorMarker typeConstructorMarker, int index);

    /**
     * Accepts any TypeArgumentList, including a TypeArgumentArrayList, and pairs with
     * countArgumentsOf for the index range.
     */
    TypeArgument getArgumentAt(TypeArgumentList typeArgumentList, int index);

    j1 makeDefinitelyNotNull(TypeMarker typeMarker);

    boolean isPrimitiveType(SimpleTypeMarker simpleTypeMarker);

    int countArguments(TypeMarker typeMarker);

    /**
     * The result is the input that getArgumentAt and countArgumentsOf expect.
     */
    TypeArgumentList asArgumentList(KotlinTypeMarker kotlinTypeMarker);

    boolean isNothingType(TypeConstructorMarker typeConstructorMarker);

    boolean isNullableType(KotlinTypeMarker kotlinTypeMarker);

    int getParametersCount(TypeConstructorMarker typeConstructorMarker);

    boolean isInlineClass(TypeConstructorMarker typeConstructorMarker);

    q_2 asCapturedType(KotlinTypeMarker kotlinTypeMarker);

    boolean isSingleClassifier(TypeMarker typeMarker);

    WcdmaIdentityMapper toDescriptorType(CapturedTypeMarker capturedTypeMarker);

    /**
     * Works from a type constructor, while fetchSupertypes starts from a full KotlinTypeMarker.
     */
    Collection<TypeMarker> getSupertypes(TypeConstructorMarker typeConstructorMarker);

    TypeArgument getProjection(TypeMarker typeMarker, int index);

    rm.i getClassId(SimpleTypeMarker simpleTypeMarker);

    /**
     * Takes only DefinitelyNotNullMarker values, unlike getLowerBound, which accepts any
     * KotlinTypeMarker.
     */
    l0 lowerBoundIfFlexible(DefinitelyNotNullMarker definitelyNotNullMarker);

    boolean isStarProjection(TypeArgument typeArgument);

    l0 upperBoundIfFlexible(DefinitelyNotNullMarker definitelyNotNullMarker);

    boolean isUnitType(SimpleTypeMarker simpleTypeMarker);

    l0 makeSimpleNotNull(TypeMarker typeMarker);

    boolean isNothingOrNullable(KotlinTypeMarker kotlinTypeMarker);

    b1_2 getTypeConstructorOrNull(KotlinTypeMarker kotlinTypeMarker);

    /**
     * Returns one of the TypeVariance values INV, IN or OUT, the same values VarianceConverter
     * produces.
     */
    TypeVariance getVariance(TypeParameterMarker typeParameterMarker);

    SimpleTypeMarker asSimpleType(KotlinTypeMarker kotlinTypeMarker);

    r1_2 asFlexibleOf(TypeMarker typeMarker);

    /**
     * The boolean chooses whether the returned type is marked nullable or not.
     */
    l0 withMarkedNullability(KotlinTypeMarker kotlinTypeMarker, boolean nullable);

    void clearCaches();

    boolean isMarkedNullable(TypeMarker typeMarker);

    Collection<TypeMarker> fetchSupertypes(KotlinTypeMarker kotlinTypeMarker);

    boolean isIntersection(TypeConstructorMarker typeConstructorMarker);

    l0 makeNotNullable(TypeMarker typeMarker);

    TypeMarker getRepresentativeType(TypeMarker typeMarker);

    boolean isTypeVariable(TypeMarker typeMarker);

    /**
     * Compares two constructors through the context instead of relying on their own equals.
     */
    boolean areEqualTypeConstructors(TypeConstructorMarker first, TypeConstructorMarker second);

    boolean isDynamicType(TypeConstructorMarker typeConstructorMarker);

    /**
     * Reports the TypeCheckMode for a simple type, in the form withModeApplied later accepts.
     */
    TypeCheckMode getCaptureMode(SimpleTypeMarker simpleTypeMarker);

    int countArgumentsOf(TypeArgumentList typeArgumentList);

    boolean isDefinitelyNotNull(TypeMarker typeMarker);

    boolean isEqualParameter(TypeParameterMarker typeParameterMarker, TypeConstructorMarker typeConstructorMarker);

    boolean isFlexible(TypeConstructorMarker typeConstructorMarker);

    b1_2 getConstructorOfSimple(TypeMarker typeMarker);

    KotlinTypeMarker getLowerBound(KotlinTypeMarker kotlinTypeMarker);

    x getAbbreviatedType(TypeMarker typeMarker);

    boolean isSingleton(KotlinTypeMarker kotlinTypeMarker);

    boolean isArrayType(KotlinTypeMarker kotlinTypeMarker);

    r1_2 argumentToFlexible(TypeArgument typeArgument);

    l0 makeWithoutAnnotations(TypeMarker typeMarker);

    boolean isUnderlyingNullable(KotlinTypeMarker kotlinTypeMarker);

    r1_2 createFlexibleFromList(ArrayList arrayList);

    /**
     * Gives the variance of a single argument, where getVariance gives the variance of a type
     * parameter.
     */
    TypeVariance getVarianceOfArgument(TypeArgument typeArgument);

    boolean isNotNullable(TypeMarker typeMarker);

    /**
     * Applies the given mode to the type and returns the result as l0.
     */
    l0 withModeApplied(KotlinTypeMarker kotlinTypeMarker, TypeCheckMode typeCheckMode);
}
