/*
 * Typed form of the JPA Query interface: it redeclares the methods of Query so results come back
 * as element type X and every setter returns TypedQuery<X>, letting calls chain without casts.
 */
package javax.persistence;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public interface TypedQuery<X> extends Query {

    /**
     * Same call as in Query, narrowed from a raw list to a list of X.
     */
    @Override
    List<X> getResultList();

    @Override
    X getSingleResult();

    /**
     * Covariant returns keep the typed view through a chain, e.g.
     * setFirstResult(20).setMaxResults(10).getResultList() still yields List<X>, holding rows 21
     * to 30.
     */
    @Override
    TypedQuery<X> setMaxResults(int maxResult);

    @Override
    TypedQuery<X> setFirstResult(int startPosition);

    @Override
    TypedQuery<X> setHint(String hintName, Object value);

    /**
     * The type T of the parameter ties the accepted value to it at compile time.
     */
    @Override
    <T> TypedQuery<X> setParameter(Parameter<T> param, T value);

    @Override
    TypedQuery<X> setParameter(Parameter<Calendar> param, Calendar value, TemporalType temporalType);

    @Override
    TypedQuery<X> setParameter(Parameter<Date> param, Date value, TemporalType temporalType);

    @Override
    TypedQuery<X> setParameter(String name, Object value);

    @Override
    TypedQuery<X> setParameter(String name, Calendar value, TemporalType temporalType);

    @Override
    TypedQuery<X> setParameter(String name, Date value, TemporalType temporalType);

    @Override
    TypedQuery<X> setParameter(int position, Object value);

    @Override
    TypedQuery<X> setParameter(int position, Calendar value, TemporalType temporalType);

    @Override
    TypedQuery<X> setParameter(int position, Date value, TemporalType temporalType);

    @Override
    TypedQuery<X> setFlushMode(FlushModeType flushMode);

    @Override
    TypedQuery<X> setLockMode(LockModeType lockMode);
}
